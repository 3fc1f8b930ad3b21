package uts.sdk.modules.uksFfmpeg;

public final class R {

    private R() {
    }
}
