package testsuites;

import com.zoho.dashboard.common.element.PageBaseEditElementTest;
import com.zoho.dashboard.common.params.ElementParamTest;
import com.zoho.dashboard.compression.CompressFilesTest;
import com.zoho.dashboard.compression.SpriteGeneratorTest;
import com.zoho.dashboard.i18n.JsGeneratorTest;
import com.zoho.dashboard.util.ElementUtilTest;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * JUnit runs these three test classes as one suite, in the listed order.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({PageBaseEditElementTest.class, ElementUtilTest.class, ElementParamTest.class, SpriteGeneratorTest.class, CompressFilesTest.class, JsGeneratorTest.class })
public class PagesTestSuite {


}
