/*
 * Stand-in for the game server's plugin API, not the real one.
 */
package net.risingworld.api.worldelements;

/** A text floating in the world. It keeps what is set on it. */
public class World3DText extends WorldElement {

	private String text;
	private int fontColor, fontsize;
	private boolean billboard, alwaysVisible;
	private float visibleRange;

	public World3DText(String text) {
		this.text = text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setFontColor(int fontColor) {
		this.fontColor = fontColor;
	}

	public void setFontsize(int fontsize) {
		this.fontsize = fontsize;
	}

	public void setBillboard(boolean billboard) {
		this.billboard = billboard;
	}

	public void setAlwaysVisible(boolean alwaysVisible) {
		this.alwaysVisible = alwaysVisible;
	}

	public void setVisibleRange(float visibleRange) {
		this.visibleRange = visibleRange;
	}
}
