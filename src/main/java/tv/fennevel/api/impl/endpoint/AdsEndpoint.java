/*
 * An endpoint that differs from BaseEndpoint only in the name it returns, "ads".
 */
package tv.fennevel.api.impl.endpoint;

public class AdsEndpoint extends BaseEndpoint {

    @Override
    protected String getName() {
        return "ads";
    }
}
