/*
 * Plain city record with public fields. toString wraps each field in single quotes, so a null
 * field prints as 'null'.
 */
package la.shanggou.live.models;

public class City {
    public String id;
    public String city;
    public String pinyin;

    @Override
    public String toString() {
        return "City{" +
                "id='" + id + '\'' +
                ", city='" + city + '\'' +
                ", pinyin='" + pinyin + '\'' +
                '}';
    }
}
