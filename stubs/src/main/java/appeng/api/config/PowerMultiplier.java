// Stand-in for AE2's PowerMultiplier: converts between config power units and AE.
package appeng.api.config;

public enum PowerMultiplier {
    /**
     * CONFIG is fixed at 1.0 here, unlike AE2, where the power-usage config sets it.
     */
    ONE(1.0), CONFIG(1.0);

    private final double multiplier;

    PowerMultiplier(double multiplier) { this.multiplier = multiplier; }

    public double multiply(double power) { return power * multiplier; }

    public double divide(double power) { return power / multiplier; }
}
