/*
 * Checks AdBridge's reflective field and method lookups against two nested fixture classes:
 * Sample, with a constant, an instance String, an int and a private method, and its superclass
 * Base with one private String. Assertions fix result order, showing own fields in declaration
 * order before superclass fields.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdBridgeReflectionTest {

    static class Base {
        private String baseName = "base";
    }

    static class Sample extends Base {
        public static final String CONSTANT = "constant";
        private final String name = "sample";
        private int count = 3;

        private String greet(String who) {
            return "hi " + who;
        }
    }

    private final AdBridge bridge = new AdBridge(RuntimeEnvironment.getApplication(), new Configuration(), null);
    private final Sample sample = new Sample();

    private static List<String> names(List<Field> fields) {
        List<String> names = new ArrayList<>();
        for (Field field : fields) {
            names.add(field.getName());
        }
        return names;
    }

    @Test
    public void fieldsAreListedDeepOrNotAndReadByName() throws Exception {
        // Without deep, only Sample's declared fields; with deep, Base's baseName follows them.
        assertEquals(List.of("CONSTANT", "name", "count"), names(List.of(bridge.getFields(sample, false))));
        assertEquals(List.of("CONSTANT", "name", "count", "baseName"), names(List.of(bridge.getFields(sample, true))));
        assertEquals("base", bridge.getStringField(sample, "baseName"));
        // count is an int, so a String read gives null rather than its value.
        assertNull(bridge.getStringField(sample, "count"));
        assertEquals("constant", bridge.getStringConstant(Sample.class, "CONSTANT"));
        // name is an instance field, so it is no constant and the lookup gives null.
        assertNull(bridge.getStringConstant(Sample.class, "name"));
        assertEquals("sample", bridge.findFirstStringField(sample, new JSONArray("[\"missing\",\"name\"]")));
        assertEquals(Base.class, bridge.findField(Sample.class, "baseName").getDeclaringClass());
    }

    @Test
    public void fieldsAreFoundByTypeWithAnyOrConstantModifiers() {
        // CONSTANT is the first String field in declaration order, so it is picked over name.
        assertEquals("CONSTANT", bridge.findFieldByType(Sample.class, String.class).getName());
        assertEquals("count", bridge.findFieldForObject(sample, int.class).getName());
        assertEquals("CONSTANT", bridge.findFieldCached(Sample.class, String.class).getName());
        // The int field is not found here, while findFieldForObject above finds count.
        assertNull(bridge.findFieldCached(Sample.class, int.class));
    }

    @Test
    public void fieldQueriesFindAndReadFields() throws Exception {
        FieldQuery strings = bridge.createFieldQuery().type(String.class).build();
        assertEquals(List.of("CONSTANT", "name", "baseName"), names(bridge.findFields(Sample.class, strings)));
        FieldQuery count = bridge.createFieldQuery().name("count").type(int.class).modifiers(Modifier.PRIVATE).build();
        // The query matches name, type and private modifier, so the value 3 is read; the query
        // below has the wrong type and yields the default -1.
        assertEquals(Integer.valueOf(3), bridge.readFieldValue(Sample.class, sample, count, -1));
        FieldQuery missing = bridge.createFieldQuery().name("count").type(String.class).build();
        assertEquals(Integer.valueOf(-1), bridge.readFieldValue(Sample.class, sample, missing, -1));
    }

    @Test
    public void methodQueriesFindMethodsUpTheHierarchy() throws Exception {
        MethodQuery greet = bridge.createMethodQuery().name("greet").returnType(String.class).parameterTypes(String.class).build();
        assertEquals("hi you", bridge.findMethod(sample, greet).invoke(sample, "you"));
        // Both calls return the very same list object, so results are reused between them.
        assertSame(bridge.findMethodsIn(Sample.class, greet), bridge.findMethods(sample, greet));
        MethodQuery hashCode = bridge.createMethodQuery().name("hashCode").build();
        // The search goes past Sample and Base up to Object, which declares hashCode.
        assertEquals(Object.class, bridge.findMethodIn(Sample.class, hashCode).getDeclaringClass());
        // An empty parameter list does not match greet(String), so no method is found.
        assertNull(bridge.findMethod(sample, bridge.createMethodQuery().name("greet").parameterTypes().build()));
    }

    @Test
    public void inspectionResolvesValuesAndCollectsStrings() {
        // The only Integer value reachable from sample is count's 3.
        Resolution<Integer> found = bridge.resolve(sample, value -> value instanceof Integer);
        assertTrue(found.isFound());
        assertEquals(Integer.valueOf(3), found.getValue());
        assertFalse(bridge.resolve(sample, value -> value instanceof Double).isFound());
        // Only instance String values are collected, Sample's before Base's; the static CONSTANT
        // is left out.
        assertEquals(List.of("sample", "base"), bridge.collectStrings(sample, new ArrayList<>(), 1));
    }
}
