/**
 * Nine movement values; Button turns held push keys into the Push variants.
 */
public enum Directions
{
        No,
        Up,
        Down,
        Left,
        Right,
        PushUp,
        PushDown,
        PushLeft,
        PushRight
}
