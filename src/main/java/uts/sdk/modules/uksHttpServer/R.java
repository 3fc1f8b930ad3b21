package uts.sdk.modules.uksHttpServer;

public final class R {

    private R() {
    }
}
