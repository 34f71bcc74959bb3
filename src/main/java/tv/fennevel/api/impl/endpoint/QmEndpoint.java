/*
 * The "qm" endpoint, using all of BaseEndpoint's client setup unchanged.
 */
package tv.fennevel.api.impl.endpoint;

public class QmEndpoint extends BaseEndpoint {

    @Override
    protected String getName() {
        return "qm";
    }
}
