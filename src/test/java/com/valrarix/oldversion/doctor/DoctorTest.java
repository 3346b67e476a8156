package com.valrarix.oldversion.doctor;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valrarix.oldversion.AppTest;

import org.com.cctest.view.XListView;

/** What the doctor screens' tests share: reading the app's lists (one header row, one footer). */
public abstract class DoctorTest extends AppTest {

	/** The rows between the header and the footer. */
	protected static int rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter == null ? 0 : adapter.getCount() - 2;
	}

	/** The list with this id, once it shows this many rows. */
	protected static XListView list(Activity activity, int id, int rows) {
		XListView list = (XListView) activity.findViewById(id);
		waitFor(rows + " rows", () -> rows(list) == rows);
		return list;
	}

	/** Row n (1 = the first after the header), as the list builds it. */
	protected static View row(ListView list, int n) {
		return list.getAdapter().getView(n, null, list);
	}
}
