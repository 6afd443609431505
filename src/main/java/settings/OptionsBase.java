/*
 * Refers, through OptionRef, to LicenseOptions' optional -store option.
 */
package settings;

import cli.OptionRef;

public abstract class OptionsBase {
    @OptionRef(name="-store", required=false, source=LicenseOptions.class)
    private String storeOption;
}
