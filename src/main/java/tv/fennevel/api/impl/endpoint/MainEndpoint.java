/*
 * The "main" endpoint, using all of BaseEndpoint's client setup unchanged.
 */
package tv.fennevel.api.impl.endpoint;

public class MainEndpoint extends BaseEndpoint {

    @Override
    protected String getName() {
        return "main";
    }
}
