/*
 * Turns a shared-text Intent into a title and an optional description for quick adding.
 * Companion.parse reads the type, text and subject extras and trims them. It takes the title from
 * a non-blank subject, or else from the first line of the text. SendIntentData carries the pair as
 * an immutable value whose equality covers both fields. An intent whose type is not exactly
 * "text/plain" yields null.
 */
package net.ixlelin.ixlelin.activity_quick_add;

import android.content.Intent;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class SendIntentParser {
    
    public static final SendIntentParser.Companion Companion = new SendIntentParser.Companion();
    
    public static final class SendIntentData {
        
        /**
         * Never null when built by parse: it is the trimmed subject, the first line of the text,
         * or the empty string.
         */
        private final String itemTitle;
        
        /**
         * May be null, for example when no text was shared, or when the text is a single line that
         * is not a link.
         */
        private final String itemDescription;
        
        public SendIntentData(String itemTitle, String itemDescription) {
            super();
            this.itemTitle = itemTitle;
            this.itemDescription = itemDescription;
        }
        
        public final String getItemDescription() {
            return itemDescription;
        }
        
        public final String getItemTitle() {
            return itemTitle;
        }
        
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SendIntentData)) {
                return false;
            }
            SendIntentData data = (SendIntentData) other;
            if (!Objects.equals(itemTitle, data.itemTitle)) {
                return false;
            }
            if (!Objects.equals(itemDescription, data.itemDescription)) {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            // Uses the usual 31-multiplier combination. It calls hashCode on the title directly,
            // so it relies on the non-null title that parse provides, while a null description
            // counts as 0.
            int result = itemTitle.hashCode() * 31;
            String description = this.itemDescription;
            return result + (description == null ? 0 : description.hashCode());
        }
        
        @Override
        public String toString() {
            return "SendIntentData(itemTitle=" + itemTitle + ", itemDescription=" + itemDescription + ")";
        }
    }
    
    public SendIntentParser() {
        super();
    }
    
    public static final class Companion {
        
        private Companion() {
            super();
        }
        
        /**
         * Returns null when the intent does not carry plain text.
         */
        public final SendIntentData parse(Intent intent) {
            // The match is exact and case-sensitive; a null type also fails and leads to the null
            // return.
            boolean isPlainText = Objects.equals("text/plain", intent.getType());
            String description = null;
            if (isPlainText) {
                // Both extras are trimmed, so surrounding whitespace never reaches the title or
                // the description.
                String textExtra = intent.getStringExtra("android.intent.extra.TEXT");
                String text;
                if (textExtra != null) {
                    text = StringsKt.trim((CharSequence) textExtra).toString();
                } else {
                    text = null;
                }
                String subjectExtra;
                String title;
                if (intent.hasExtra("android.intent.extra.SUBJECT")
                        && (subjectExtra = intent.getStringExtra("android.intent.extra.SUBJECT")) != null) {
                    title = StringsKt.trim((CharSequence) subjectExtra).toString();
                } else {
                    title = null;
                }
                // A subject of only whitespace trims to empty and counts as absent. Example:
                // subject " Groceries " with text "milk\neggs" gives title "Groceries" and
                // description "milk\neggs", left unsplit.
                if (title != null && !StringsKt.isBlank(title)) {
                    description = text;
                } else {
                    // Without a subject the first line of the text becomes the title
                    // With no text, the title becomes the empty string rather than null.
                    List<String> lines = CollectionsKt.listOf("");
                    if (text != null) {
                        lines = StringsKt.lines(text);
                    }
                    title = lines.get(0);
                    if (lines.size() > 1) {
                        if (text != null) {
                            int titleLength = title.length();
                            // The line split treats "\r\n" as one break, so both characters must
                            // be skipped. Example: text "A\r\nB" gives title "A" (length 1), finds
                            // "\r\n" at index 1, and substring(3) is "B". A lone "\r" has length
                            // 1, the same as "\n".
                            String separator = text.startsWith("\r\n", titleLength) ? "\r\n" : "\n";
                            // Drops the first line and its line break ("\r\n", "\n" or "\r"). With
                            // text "Buy milk\n2 litres", the title is "Buy milk" and the
                            // description is "2 litres".
                            description = text.substring(titleLength + separator.length());
                        }
                    } else if (StringsKt.startsWith(lines.get(0), "http://", false)
                            || StringsKt.startsWith(lines.get(0), "https://", false)) {
                        // A single link is kept as the description as well
                        description = lines.get(0);
                    }
                }
                return new SendIntentData(title, description);
            }
            return null;
        }
    }
}
