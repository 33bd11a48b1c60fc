package moves;

import java.io.Serializable;

/**
 * A pending move held by EditorState. Nothing sets one yet: the editor always passes null.
 */
public final class Move implements Serializable {
}
