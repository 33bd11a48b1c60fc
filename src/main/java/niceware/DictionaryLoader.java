package niceware;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the passphrase word list (2^16 words, one a line) from the assets. The build makes the
 * asset from the word list of the npm package niceware.
 */
public abstract class DictionaryLoader {
    public static final String ASSET_NAME = "wordlist.txt";

    /**
     * A missing or unreadable asset is a fault of the build, so it is thrown unchecked. Empty lines
     * are skipped.
     */
    public static List<String> loadDictionary(AssetManager assets) {
        List<String> words = new ArrayList<>(65536);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(ASSET_NAME), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isEmpty()) {
                    words.add(line);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the word list asset " + ASSET_NAME, e);
        }
        return words;
    }
}
