/**
 * Holds one NextRetVal per player, both set by the constructor.
 */
public class NextRetValue
{
    NextRetVal retVal1;
    NextRetVal retVal2;

    public NextRetValue(NextRetVal retVal1, NextRetVal retVal2)
    {
        this.retVal1 = retVal1;
        this.retVal2 = retVal2;
    }
}
