package testsuites;

import com.zoho.dashboard.action.PageEditTest;
import com.zoho.dashboard.action.PageTemplatesEditTest;
import com.zoho.dashboard.api.action.CreatorActionTest;
import com.zoho.dashboard.api.action.SDPODActionTest;
import com.zoho.dashboard.common.element.PageBaseEditElementTest;
import com.zoho.dashboard.common.params.ElementParamTest;
import com.zoho.dashboard.compression.CompressFilesTest;
import com.zoho.dashboard.compression.SpriteGeneratorTest;
import com.zoho.dashboard.i18n.JsGeneratorTest;
import com.zoho.dashboard.util.ElementUtilTest;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * JUnit runs these test classes as one suite, in the listed order.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({PageBaseEditElementTest.class, ElementUtilTest.class, ElementParamTest.class, SpriteGeneratorTest.class, CompressFilesTest.class, JsGeneratorTest.class, PageEditTest.class, PageTemplatesEditTest.class, CreatorActionTest.class, SDPODActionTest.class, com.zoho.dashboard.util.IntegrationUtilTest.class, com.zoho.dashboard.edit.element.PageEditTest.class, com.zoho.dashboard.live.element.ElementsTest.class, com.zoho.dashboard.util.PageZMLUtilTest.class, com.zoho.dashboard.element.util.PageElementUtilTest.class, com.zoho.dashboard.edit.element.FormJobsTest.class, com.zoho.dashboard.edit.element.ReportJobsTest.class, com.zoho.dashboard.edit.element.ChartJobsTest.class, com.zoho.dashboard.edit.element.GaugeJobsTest.class, com.zoho.dashboard.edit.element.SearchJobsTest.class, com.zoho.dashboard.edit.element.ViewerJobsTest.class, com.zoho.dashboard.edit.element.EmbedJobsTest.class, com.zoho.dashboard.edit.element.FrameJobsTest.class, com.zoho.dashboard.edit.element.DspJobsTest.class, com.zoho.dashboard.edit.element.DspZmlJobsTest.class, com.zoho.dashboard.edit.element.WidgetJobsTest.class, com.zoho.dashboard.edit.element.ListJobsTest.class, com.zoho.dashboard.edit.element.BoardJobsTest.class })
public class PagesTestSuite {

}
