/*
 * Part of the API server stand-in (see ApiStandIn): the paths of one area of the app.
 */
package standin.api;

final class DmtRoutes {
    private DmtRoutes() {
    }

    static void register(ApiStandIn api) {
    }
}
