/*
 * Part of the API server stand-in (see ApiStandIn): the paths of one area of the app.
 */
package standin.api;

final class AuthRoutes {
    private AuthRoutes() {
    }

    static void register(ApiStandIn api) {
    }
}
