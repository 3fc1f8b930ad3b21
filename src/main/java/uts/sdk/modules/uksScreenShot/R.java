package uts.sdk.modules.uksScreenShot;

public final class R {

    private R() {
    }
}
