/*
 * The "udata" endpoint, using all of BaseEndpoint's client setup unchanged.
 */
package tv.fennevel.api.impl.endpoint;

public class UdataEndpoint extends BaseEndpoint {

    @Override
    protected String getName() {
        return "udata";
    }
}
