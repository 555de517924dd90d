package cn.zenbedex.mobrisk;

/**
 * Receives the captcha's results. onSuccess and onFailed end a launch.
 */
public interface TDRiskCaptchaCallback {
    void onReady();

    void onSuccess(String token);

    /**
     * Failure path: a code and a message, and no token.
     */
    void onFailed(int code, String message);
}
