// Stand-in for Minecraft's net.minecraft.locale.Language: the English texts of the loaded mods' language files.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static final Language INSTANCE = new Language();

    private final Map<String, String> texts = new HashMap<>();

    public static Language getInstance() {
        return INSTANCE;
    }

    /** Reads assets/<modId>/lang/en_us.json from the classpath. */
    public void load(String modId) throws IOException {
        String path = "assets/" + modId + "/lang/en_us.json";
        try (InputStream in = Language.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IOException("Missing language file " + path);
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                texts.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
            }
        }
    }

    /** A key with no text shows as the key itself. */
    public String getOrDefault(String key) {
        return texts.getOrDefault(key, key);
    }
}
