/*
 * A plain mutable holder for a title, text, lines and an integer level.
 */
package unnamed;

import java.util.List;

public final class TextBundle {

    public String title;

    public String text;

    public List<String> lines;

    public int level;
}
