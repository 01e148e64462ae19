/*
 * Hosts one lesson's sequence of practice modules, picking a fragment for each module and swapping
 * it into fl_pass_controller. Routing arguments arrive in params and are unpacked by
 * parseArguments, and initView turns the raw module list into moduleList. loadData either shows a
 * fragment built from lessonUrl directly or asks the presenter for pass details, which come back
 * through showPass. Fragments report answers through submitPassResult, whose isGoBack flag is kept
 * in canContinue; showPassResult then either shows PassCompleteFragment or closes the activity,
 * and nextModule advances currentIndex to load the following module.
 */
package com.evtaza.hkclass.ui.pass

import android.content.pm.ActivityInfo
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evtaza.hkclass.R
import com.evtaza.hkclass.entrity.PassEntity
import com.evtaza.hkclass.entrity.PassResultEntity
import com.evtaza.hkclass.entrity.UnitTestReportEntity
import com.evtaza.hkclass.ui.pass.callback.BackPressHandler
import com.evtaza.hkclass.ui.pass.callback.PassActivityCallback
import com.evtaza.hkclass.ui.pass.callback.PassPresenter
import com.evtaza.hkclass.ui.pass.callback.PassView
import com.evtaza.hkclass.ui.pass.presenter.PassPresenterImpl
import com.evtaza.hkclass.ui.pass.record.PassVideoRecordFragment
import com.evtaza.hkclass.utils.MasteryCalculator
import com.evtaza.hkclass.utils.ScoreUtils
import com.jalmetro.common.base.BaseMvpActivity
import com.jalmetro.common.entry.CourseDetailEntity
import com.jalmetro.common.hk.net.SubmitPassResultReq
import com.jalmetro.common.strings.StringChecks
import com.jalmetro.common.widget.CustomToast
import java.util.HashMap

@Route(path = "/hk/pass/main")
class PassActivity : BaseMvpActivity<PassPresenter, PassView>(), PassView, PassActivityCallback {

    /**
     * Filled by the ARouter injector from the "params" extra; the empty HashMap stays when the
     * injector has no SerializationService.
     */
    @Autowired(name = "params")
    @JvmField
    var params: Map<String, Any?> = HashMap()

    private var fragment: Fragment? = null

    private var lessonUrl: String = ""
    /**
     * Holds the last isGoBack passed to submitPassResult; when false, showPassResult and showError
     * close the activity instead of continuing.
     */
    private var canContinue = true

    private var passEntity: PassEntity? = null

    private lateinit var bookLessonId: String
    /**
     * Position in moduleList of the module being played; nextModule increments it and
     * currentCategoryName reads through it.
     */
    private var currentIndex: Int = 0
    private lateinit var category: String
    private lateinit var part: String
    private lateinit var moduleList: List<CourseDetailEntity.Module>
    /**
     * Raw list taken from params; initView writes it to JSON and reads it back so the elements are
     * rebuilt as CourseDetailEntity.Module objects.
     */
    private lateinit var moduleListJson: List<CourseDetailEntity.Module>

    /**
     * Needs moduleList initialised and currentIndex within its bounds.
     */
    private val currentCategoryName: String
        get() = moduleList[currentIndex].categoryName

    override fun getLayoutId(): Int = R.layout.activity_pass

    /**
     * A non-empty lessonUrl shows its fragment without a presenter call; otherwise the presenter
     * fetches details for bookLessonId, category and part, which return through showPass.
     */
    override fun loadData() {
        if (StringChecks.isNotEmpty(lessonUrl)) {
            selectFragment()
        } else {
            getPresenter()?.loadPassDetail(bookLessonId, category, part)
        }
    }

    /**
     * Missing keys fall back to defaults, for example bookLessonId "0" and currentIndex 0.
     * currentIndex may arrive as any Number, so a Double such as 2.0 becomes 2. Any cast failure
     * closes the activity.
     */
    override fun parseArguments() {
        try {
            bookLessonId = params["bookLessonId"] as String? ?: "0"
            category = params["category"] as String? ?: ""
            part = params["part"] as String? ?: ""
            currentIndex = (params["currentIndex"] as Number?)?.toInt() ?: 0
            moduleListJson = (params["moduleList"] ?: "") as MutableList<CourseDetailEntity.Module>
            lessonUrl = params["lessonUrl"] as String? ?: ""
        } catch (ex: Exception) {
            ex.printStackTrace()
            finish()
        }
    }

    override fun showErrorList(result: List<String>) {
        super<PassView>.showErrorList(result)
    }

    override fun initView() {
        // After parseArguments has closed the activity, moduleListJson may never have been set.
        if (isFinishing || lessonUrl.isNullOrEmpty() && moduleListJson.isNullOrEmpty()) {
            return
        }

        // Only a non-empty list is converted, through a Gson round trip to
        // List<CourseDetailEntity.Module>.
        if (moduleListJson.size > 0) {
            val gson = Gson()
            moduleList = gson.fromJson(
                gson.toJson(moduleListJson),
                object : TypeToken<List<CourseDetailEntity.Module>>() {}.type
            )
        }
    }

    /**
     * After the toast, an error that arrives while canContinue is false, meaning a submission made
     * with isGoBack false, closes the activity.
     */
    override fun showError(message: String?) {
        super<PassView>.showError(message)
        if (message != null && StringChecks.isNotEmpty(message)) {
            CustomToast.getInstance().showText(this, message, Toast.LENGTH_LONG)
        }
        if (!canContinue) {
            finish()
        }
    }

    /**
     * Only the listed fragment types are asked: each gets a callback, and the activity closes only
     * when it reports canExit true. Any other fragment, such as PassCompleteFragment, lets the
     * back press through at once.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fl_pass_controller)
        if (fragment is PassFragment
            || fragment is PassVideoRecordFragment
            || fragment is PassPointReadFragment
            || fragment is PassSingVideoFragment
            || fragment is PassCourseWareFragment
        ) {
            (fragment as BackPressHandler).onBackPressClicked { canExit ->
                if (canExit) {
                    super.onBackPressed()
                }
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun hideLoading() {
        super<PassView>.hideLoading()
    }

    /**
     * For example, index 0 becomes 1. The category is updated so a later submitPassResult uses the
     * new module, and the presenter loads that module's details.
     */
    override fun nextModule() {
        currentIndex += 1
        category = moduleList[currentIndex].category
        getPresenter()?.loadPassDetail(bookLessonId, moduleList[currentIndex].category, part)
    }

    /**
     * RECORD_VIDEO gets the portrait recording fragment on a white background; every other
     * category gets landscape PassFragment over the study background.
     */
    private fun showPassFragment(passEntity: PassEntity) {
        val category = passEntity.category
        when (category) {
            "RECORD_VIDEO" -> {
                setScreenOrientation(1)
                fragment = PassVideoRecordFragment.newInstance(passEntity, currentCategoryName)
                window.setBackgroundDrawableResource(R.color.white)
            }
            else -> {
                setScreenOrientation(0)
                fragment = PassFragment.newInstance(passEntity, currentCategoryName)
                window.setBackgroundDrawableResource(R.drawable.bg_study)
            }
        }
        replaceFragment(fragment!!)
    }

    /**
     * Chooses the URL-based fragment by category; unknown categories fall back to the
     * point-reading fragment, and VIEW_COURSEWARE leaves the current orientation as it is.
     */
    private fun selectFragment() {
        when (category) {
            "POINT_READING" -> {
                setScreenOrientation(0)
                fragment = PassPointReadFragment.newInstance(lessonUrl, currentCategoryName)
            }
            "VIDEO_SONG" -> {
                setScreenOrientation(0)
                fragment = PassSingVideoFragment.newInstance(lessonUrl, currentCategoryName)
            }

            "VIEW_COURSEWARE" -> {
                fragment = PassCourseWareFragment.newInstance(lessonUrl, currentCategoryName)
            }

            else -> {
                setScreenOrientation(0)
                fragment = PassPointReadFragment.newInstance(lessonUrl, currentCategoryName)
            }
        }
        replaceFragment(fragment!!)
    }

    // 0 requests landscape, any other value requests portrait
    private fun setScreenOrientation(screenMode: Int) {
        // The current value is compared first, so requestedOrientation is assigned only when it
        // would change.
        when (screenMode) {
            0 -> {
                if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {//横屏
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
            else -> {
                if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {//竖屏
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        }
    }

    override fun showCourseDetail(result: CourseDetailEntity) {
        super<PassView>.showCourseDetail(result)
    }

    override fun createPresenter(): PassPresenter = PassPresenterImpl(this)

    override fun showUnitTestReport(result: UnitTestReportEntity) {
        super<PassView>.showUnitTestReport(result)
    }

    /**
     * When the activity is already finishing, the result is stored but no fragment transaction is
     * started.
     */
    override fun showPass(result: PassEntity) {
        passEntity = result
        if (!isFinishing) {
            showPassFragment(result)
        }
    }

    /**
     * Each call replaces the whole container content, so one pass fragment is shown at a time.
     */
    private fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_pass_controller, fragment)
            .commit()
    }

    /**
     * isGoBack decides what happens when the presenter answers: true leads to the completion
     * screen and false closes the activity. Only the map's values are sent.
     */
    override fun submitPassResult(result: MutableMap<Int, SubmitPassResultReq.PassResult>, time: Long, isGoBack: Boolean) {
        if (!isFinishing) {
            canContinue = isGoBack
            getPresenter()?.submitPassResult(bookLessonId, category, result.values, part, time)
        }
    }

    /**
     * With currentIndex 2 and four modules, nextIndex 3 is in range and its categoryName becomes
     * the next title. At index 3 the title is empty, which PassCompleteFragment shows as all
     * modules done.
     */
    override fun showPassResult(result: PassResultEntity, resultList: Collection<SubmitPassResultReq.PassResult>) {
        if (canContinue) {
            val nextIndex = currentIndex + 1
            val nextModuleName = if (nextIndex <= moduleList.size - 1)
                moduleList[currentIndex + 1].categoryName else ""
            // Unit-test modules, whose category contains UNIT_QUEST, get a level from ScoreUtils
            // based on how many results are MASTERED out of the total.
            val isUnitTest = moduleList[currentIndex].category.contains("UNIT_QUEST")
            setScreenOrientation(0)
            var level = ""
            if (isUnitTest) {
                level = ScoreUtils.getLevel(
                    resultList.filter { it.masteredDegree == MasteryCalculator.MASTERED }.toCollection(ArrayList()).size,
                    resultList.size
                )
            }
            // The score is shown as the score text and picks the icon.
            replaceFragment(
                PassCompleteFragment.newInstance(
                    result.score,
                    nextModuleName,
                    isUnitTest,
                    level,
                    result.studyDuration,
                    resultList.size
                )
            )
        } else {
            finish()
        }
    }
}
