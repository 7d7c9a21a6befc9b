package testsuites;

import com.zoho.dashboard.action.PageEditTest;
import com.zoho.dashboard.action.PageTemplatesEditTest;
import com.zoho.dashboard.api.action.CreatorActionTest;
import com.zoho.dashboard.api.action.SDPODActionTest;
import com.zoho.dashboard.common.element.PageBaseEditElementTest;
import com.zoho.dashboard.common.params.ElementParamTest;
import com.zoho.dashboard.compression.CompressFilesTest;
import com.zoho.dashboard.compression.SpriteGeneratorTest;
import com.zoho.dashboard.edit.element.BoardJobsTest;
import com.zoho.dashboard.edit.element.ChartJobsTest;
import com.zoho.dashboard.edit.element.DspJobsTest;
import com.zoho.dashboard.edit.element.DspZmlJobsTest;
import com.zoho.dashboard.edit.element.EmbedJobsTest;
import com.zoho.dashboard.edit.element.FormJobsTest;
import com.zoho.dashboard.edit.element.FrameJobsTest;
import com.zoho.dashboard.edit.element.GaugeJobsTest;
import com.zoho.dashboard.edit.element.ListJobsTest;
import com.zoho.dashboard.edit.element.ReportJobsTest;
import com.zoho.dashboard.edit.element.SearchJobsTest;
import com.zoho.dashboard.edit.element.ViewerJobsTest;
import com.zoho.dashboard.edit.element.WidgetJobsTest;
import com.zoho.dashboard.element.util.PageElementUtilTest;
import com.zoho.dashboard.i18n.JsGeneratorTest;
import com.zoho.dashboard.live.element.ElementsTest;
import com.zoho.dashboard.util.ElementUtilTest;
import com.zoho.dashboard.util.IntegrationUtilTest;
import com.zoho.dashboard.util.PageZMLUtilTest;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * JUnit runs these test classes as one suite, in the listed order.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({PageBaseEditElementTest.class, ElementUtilTest.class, ElementParamTest.class, SpriteGeneratorTest.class, CompressFilesTest.class, JsGeneratorTest.class, PageEditTest.class, PageTemplatesEditTest.class, CreatorActionTest.class, SDPODActionTest.class, IntegrationUtilTest.class, com.zoho.dashboard.edit.element.PageEditTest.class, ElementsTest.class, PageZMLUtilTest.class, PageElementUtilTest.class, FormJobsTest.class, ReportJobsTest.class, ChartJobsTest.class, GaugeJobsTest.class, SearchJobsTest.class, ViewerJobsTest.class, EmbedJobsTest.class, FrameJobsTest.class, DspJobsTest.class, DspZmlJobsTest.class, WidgetJobsTest.class, ListJobsTest.class, BoardJobsTest.class })
public class PagesTestSuite {

}
