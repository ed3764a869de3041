// Stand-in for Minecraft, not the library itself.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.locale.Language;

/** Literal text, or a translation key with arguments resolved through {@link Language} when read. */
public interface Component extends FormattedText {
    static Component literal(String text) {
        return new Text(text, null, List.of());
    }

    static Component translatable(String key, Object... args) {
        return new Text(null, key, Arrays.asList(args.clone()));
    }

    /**
     * Text carries no style and no appended siblings, unlike Minecraft, where literal and
     * translatable return a MutableComponent.
     */
    record Text(String literal, String key, List<Object> args) implements Component {
        private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");

        @Override
        public String getString() {
            if (key == null) return literal;
            String format = Language.getInstance().getOrDefault(key);
            Matcher m = ARG.matcher(format);
            StringBuilder out = new StringBuilder();
            int next = 0;
            while (m.find()) {
                String replacement;
                if (m.group(2).equals("%")) {
                    replacement = "%";
                } else {
                    int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                    Object arg = index >= 0 && index < args.size() ? args.get(index) : "";
                    replacement = arg instanceof FormattedText t ? t.getString() : String.valueOf(arg);
                }
                m.appendReplacement(out, Matcher.quoteReplacement(replacement));
            }
            return m.appendTail(out).toString();
        }
    }
}
