/*
 * Registers every endpoint group of the backend stand-in.
 */
package backend;

final class Endpoints {
    private Endpoints() {
    }

    static void registerAll(BackendServer s) {
        AccountApi.register(s);
        ProfileApi.register(s);
        HomeApi.register(s);
        BookingApi.register(s);
        OrderApi.register(s);
        MessageApi.register(s);
    }
}
