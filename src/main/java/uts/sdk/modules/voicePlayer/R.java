package uts.sdk.modules.voicePlayer;

public final class R {

    private R() {
    }
}
