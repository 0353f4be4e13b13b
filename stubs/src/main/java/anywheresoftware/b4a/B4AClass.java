// Replacement for the B4J runtime written for this project: base of class modules (chatgptturbo).
package anywheresoftware.b4a;

public abstract class B4AClass {
    public static class ImplB4AClass {
        /** Null until the class's _initialize makes its own BA. */
        public BA ba;
    }
}
