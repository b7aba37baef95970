/**
 * Enumeration of three constants with no fields or methods.
 */
public enum Oblicej
{
        Neutralni,
        Usmev,
        Mraceni
}
