package uts.sdk.modules.uksVoiceInput;

public final class R {

    private R() {
    }
}
