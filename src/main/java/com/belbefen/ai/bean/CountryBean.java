/*
 * A country for a dialling-code picker. The code, name and phone code can be set by the code that
 * reads the bundled list, while letters and region have only getters.
 */
package com.belbefen.ai.bean;

/**
 * A country with its dialling code, read from the bundled country list or the cloud.
 */
public class CountryBean {
    private String countryCode;
    private String countryName;
    private String phoneCode;
    /**
     * letters and region have no setter and no initializer, so they stay null unless the parser
     * that built the bean filled them; letters is not derived from countryName here.
     */
    private String letters;
    private String region;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getLetters() {
        return letters;
    }

    public String getRegion() {
        return region;
    }
}
