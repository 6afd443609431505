package settings;

import cli.OptionRef;

public abstract class OptionsBase {
    @OptionRef(name="-store", mandatory=false, source=LicenseOptions.class)
    private String storeOption;
}
