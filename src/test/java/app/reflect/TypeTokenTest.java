/*
 * Checks that a TypeToken captured by an anonymous subclass and one built by newParameterizedType
 * for List of String have the same raw type and text, are equal and hash alike.
 */
package app.reflect;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class TypeTokenTest {

	@Test
	public void capturedAndBuiltTypesAreEqual() {
		final TypeToken<List<String>> captured = new TypeToken<List<String>>() { };
		assertEquals(List.class, captured.rawType);
		assertEquals("java.util.List<java.lang.String>", captured.toString());
		assertEquals(captured, TypeToken.newParameterizedType(List.class, String.class));
		assertEquals(captured.hashCode(), TypeToken.newParameterizedType(List.class, String.class).hashCode());
	}
}
