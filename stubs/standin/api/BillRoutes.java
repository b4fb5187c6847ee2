/*
 * Part of the API server stand-in (see ApiStandIn): the paths of one area of the app.
 */
package standin.api;

final class BillRoutes {
    private BillRoutes() {
    }

    static void register(ApiStandIn api) {
    }
}
