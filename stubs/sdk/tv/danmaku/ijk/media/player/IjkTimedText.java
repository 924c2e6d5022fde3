/*
 * Stand-in for ijkplayer's IjkTimedText: one subtitle cue. The simulated player of this stand-in
 * plays no subtitle tracks, so none is ever delivered.
 */
package tv.danmaku.ijk.media.player;

public final class IjkTimedText {
    private final String text;

    public IjkTimedText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
