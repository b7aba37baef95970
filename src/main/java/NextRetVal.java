/**
 * Result kinds for one step; NextRetValue pairs one per player.
 */
public enum NextRetVal
{
        Neutralni,
        Dvere,
        Diamant,
        SmrtSutrem,
        SmrtDiamantem,
        SmrtVybuchem,
        SetkaniSPotvorou,
}
