package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class JsonArrayTest {

    @Test
    public void readsAndPrintsBackCompact() throws JsonException {
        assertEquals("[1,\"a\",[true,null],null,2.5]", new JsonArray(new JsonReader("[1, 'a', [true, null], , 2.5]")).toString());
        assertEquals("[\"q\\\"\\\\/\\n\\u0001\",false,12345678901,-3.0E-4,[]]",
                new JsonArray(new JsonReader("[\"q\\\"\\\\\\/\\n\\u0001\", false; 12345678901, -3e-4, []]")).toString());
    }

    @Test
    public void malformedInputNamesWhere() {
        String[][] cases = {{"[1 2]", "Expected a ',' or ']' at character 4"}, {"['a", "Unterminated string"}, {"[x]", "Bad value x"}};
        for (String[] c : cases) {
            try {
                new JsonArray(new JsonReader(c[0]));
                fail(c[0]);
            } catch (JsonException ex) {
                assertTrue(ex.getMessage(), ex.getMessage().startsWith(c[1]));
            }
        }
    }
}
