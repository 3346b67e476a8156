/*
 * Replacement back end (see Backend): the readings of the meters and the bracelet, kept per user.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Devices {

	/** The step counts uploaded, newest last: user id, createTime, numberofsteps, heartRate. */
	public final List<Map<String, Object>> steps = new ArrayList<Map<String, Object>>();

	Devices(Backend backend) {
		backend.on(9995, "/diabetes/uploadstep.do", r -> {
			Accounts.User user = backend.accounts.signedIn(r);
			if (user == null) {
				return Backend.fail("请先登录");
			}
			synchronized (steps) {
				steps.add(Backend.map("user", user.id, "createTime", r.param("createTime"),
						"numberofsteps", r.param("numberofsteps"), "heartRate", r.param("heartRate")));
			}
			return Backend.ok(null);
		});
	}
}
