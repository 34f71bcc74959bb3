/*
 * Holds two city lists that start out empty rather than null, so callers can iterate them before
 * anything has been added.
 */
package la.shanggou.live.models;

import java.util.ArrayList;
import java.util.List;

public class CityList {
    public List<City> data = new ArrayList<>();
    public List<City> topCitys = new ArrayList<>();
}
