package testsuites;

import com.zoho.dashboard.common.element.PageBaseEditElementTest;
import com.zoho.dashboard.common.params.ElementParamTest;
import com.zoho.dashboard.edit.element.ChartJobsTest;
import com.zoho.dashboard.edit.element.FormJobsTest;
import com.zoho.dashboard.edit.element.GaugeJobsTest;
import com.zoho.dashboard.edit.element.ReportJobsTest;
import com.zoho.dashboard.edit.element.SearchJobsTest;
import com.zoho.dashboard.edit.element.ViewerJobsTest;
import com.zoho.dashboard.util.ElementUtilTest;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * JUnit runs these three test classes as one suite, in the listed order.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({PageBaseEditElementTest.class, ElementUtilTest.class, ElementParamTest.class, FormJobsTest.class, ReportJobsTest.class, ChartJobsTest.class, GaugeJobsTest.class, SearchJobsTest.class, ViewerJobsTest.class })
public class PagesTestSuite {


}
