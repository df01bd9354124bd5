/*
 * Carries the settings for one image request as a mutable bean: a URL given at construction,
 * circle and fade-in flags, a fade-in duration, an optional override size and three further int
 * values. Nothing here checks or uses them, so the code that reads the object decides what 0 or
 * null mean.
 */
package m.query.model;

public class MQImageRequestOption {
    private boolean isCircle;
    private boolean isFadeIn;
    private int fadeInDuration;
    private MQSize overrideSize;
    private int override;
    private String url;
    private int error;
    private int placeHolder;

    /**
     * Only the URL is set here; the flags start false, the ints start at 0 and overrideSize stays
     * null until its setter runs.
     */
    public MQImageRequestOption(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isCircle() {
        return isCircle;
    }

    public void setCircle(boolean circle) {
        isCircle = circle;
    }

    public boolean isFadeIn() {
        return isFadeIn;
    }

    public void setFadeIn(boolean fadeIn) {
        isFadeIn = fadeIn;
    }

    public int getFadeInDuration() {
        return fadeInDuration;
    }

    public void setFadeInDuration(int fadeInDuration) {
        this.fadeInDuration = fadeInDuration;
    }

    public MQSize getOverrideSize() {
        return overrideSize;
    }

    public void setOverrideSize(MQSize overrideSize) {
        this.overrideSize = overrideSize;
    }

    public int getOverride() {
        return override;
    }

    public void setOverride(int override) {
        this.override = override;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public int getPlaceHolder() {
        return placeHolder;
    }

    public void setPlaceHolder(int placeHolder) {
        this.placeHolder = placeHolder;
    }
}
