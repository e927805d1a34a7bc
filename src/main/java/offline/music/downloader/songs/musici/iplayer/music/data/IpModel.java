/*
 * Gson model for an IP lookup response, where the result key maps to an inner IpInfo holding
 * country code, sub name, country and city name. IpInfo.equals treats two entries as equal when
 * any one of these fields matches, ignoring case.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IpModel implements Serializable {
    @SerializedName(value = "result")
    private IpInfo result;

    public IpInfo getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "IPModel{" +
                "result=" + result +
                '}';
    }

    public class IpInfo {
        @SerializedName(value = "country_code")
        private String countryCode;
        @SerializedName(value = "sub_name")
        private String subName;
        @SerializedName(value = "country")
        private String country;
        @SerializedName(value = "city_name")
        private String cityName;
        public String getCountryCode() {
            return countryCode;
        }

        public String getSubName() {
            return subName;
        }

        public String getCountry() {
            return country;
        }

        public String getCityName() {
            return cityName;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null)
                return false;
            if (!(obj instanceof IpInfo))
                return false;

            IpInfo ipInfo = (IpInfo) obj;
            // Fields are checked in order: city name, sub name, country, country code. The first
            // non-null field on this side that matches the other's value ignoring case makes them
            // equal, so cities Paris and paris match at once, while different cities still fall
            // through to country codes such as US and us. If nothing matches, super.equals falls
            // back to identity.
            return  cityName != null && cityName.equalsIgnoreCase(ipInfo.getCityName())
                    || subName != null && subName.equalsIgnoreCase(ipInfo.getSubName())
                    || country != null && country.equalsIgnoreCase(ipInfo.getCountry())
                    || countryCode != null && countryCode.equalsIgnoreCase(ipInfo.getCountryCode())
                    || super.equals(obj);
        }

        @Override
        public String toString() {
            // Prints only the country code and leaves out the other three fields.
            return "IP{" +
                    "countryCode='" + countryCode + '\'' +
                    '}';
        }
    }
}
