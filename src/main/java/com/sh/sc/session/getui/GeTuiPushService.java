/*
 * Subclasses the GeTui SDK PushService and adds no behaviour; everything is inherited.
 */
package com.sh.sc.session.getui;

import com.igexin.sdk.PushService;

public class GeTuiPushService extends PushService {}
