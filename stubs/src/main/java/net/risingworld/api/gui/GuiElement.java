/*
 * Stand-in for the game server's plugin API, not the real one.
 */
package net.risingworld.api.gui;

/** An element of a player's screen. It keeps what is set on it; the stand-in draws nothing. */
public abstract class GuiElement {

	protected final float x, y;
	protected final boolean relativePosition;
	private PivotPosition pivot;
	private int color, borderColor, fontColor, fontSize;
	private Font font;
	private String text = "";
	private boolean visible, clickable;

	protected GuiElement(float x, float y, boolean relativePosition) {
		this.x = x;
		this.y = y;
		this.relativePosition = relativePosition;
	}

	public void setPivot(PivotPosition pivot) {
		this.pivot = pivot;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
	}

	public void setFontColor(int fontColor) {
		this.fontColor = fontColor;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}
}
