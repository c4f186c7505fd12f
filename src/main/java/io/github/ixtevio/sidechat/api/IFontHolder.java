/*
 * Contract for a component whose text font, font style and font size can be read and changed.
 */
package io.github.ixtevio.sidechat.api;

import java.awt.Font;

public interface IFontHolder {

    Font getCurrentFont();

    void setFont(Font newFont);

    int getFontStyle();
    void setFontStyle(int newFontStyle);

    int getFontSize();
    void setFontSize(int newFontSize);

}
