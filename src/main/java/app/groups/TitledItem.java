/*
 * Common contract for serializable records that expose an id and a title.
 */
package app.groups;

import java.io.Serializable;

public interface TitledItem extends Serializable {
    String getId();

    String getTitle();
}
