// Stand-in for the Alibaba NUI speech recognition SDK (not served by any registry): recogniser events.
package com.alibaba.idst.nui;

public interface INativeNuiCallback {
    int EVENT_ASR_PARTIAL_RESULT = 1;
    int EVENT_ASR_FINAL_RESULT = 2;
    int EVENT_ASR_ERROR = 3;
    int EVENT_VAD_END = 4;

    void onNuiEventCallback(int event, int resultCode, String asrResult);
}
