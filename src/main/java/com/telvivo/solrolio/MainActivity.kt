/*
 * Shows a two-column grid of videos with an image banner above it, pages through a signed video
 * API, and opens a player when an item is clicked. Pull-to-refresh and load-more both go through
 * getData, which fills the grid and banner on page 1 and appends on later pages. The page field
 * records how far paging has reached. A static helper also builds and posts an online-time span
 * through xUtils.
 */
package com.telvivo.solrolio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.solrolio.play.Utils
import com.solrolio.play.model.PlaySectionModel
import com.solrolio.live.live.activity.SettingActivity
import com.telvivo.solrolio.databinding.ActivityMainBinding
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import kotlinx.coroutines.launch
import org.xutils.http.RequestParams
import org.xutils.x
import rxhttp.awaitResult
import rxhttp.toClass
import rxhttp.wrapper.param.RxHttp

class MainActivity : BaseVmVbActivity<ActivityMainBinding>() {

     /**
      * Last page loaded. It is reset to 1 on refresh and raised by one only when a later page
      * returns videos.
      */
     var page = 1

    private val adapter: VideoAdapter by lazy {
        VideoAdapter(R.layout.item_video)
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {

        // The banner starts empty; getData fills it with the same page-1 list as the grid.
        binding.banner.setAdapter(object : BannerImageAdapter<Video>(arrayListOf()){
            override fun onBindView(
                holder: BannerImageHolder,
                data: Video,
                position: Int,
                size: Int
            ) {
                // Load images over https even when the API returns http links
                var image = data.image
                if (image.startsWith("http://")) {
                    image = data.image.replace("http://", "https://")
                }
                Glide.with(holder.itemView).load(image).into(holder.imageView)
            }
        })
            .addBannerLifecycleObserver(this)
            .setIndicator(CircleIndicator(this))
        binding.rv.layoutManager = GridLayoutManager(this, 2)
        binding.rv.adapter = adapter

        // The clicked Video goes to PlayVideoActivity as JSON under the "entity" extra.
        adapter.setOnItemClickListener{ ada, _, position->
            startActivity(Intent(this@MainActivity, PlayVideoActivity::class.java).putExtra("entity",Gson().toJson(ada.data[position])))

        }

        binding.rl.setOnRefreshListener {
            getData(1)
        }

        binding.rl.setOnLoadMoreListener {
            // Example: with page at 2 this requests 3; if the reply has no videos, page stays 2,
            // so the next load-more asks for 3 again.
            getData(page + 1)
        }

        getData(1)

        binding.imgSetting.setOnClickListener{
            startActivity(Intent(this@MainActivity, SettingActivity::class.java))

        }
    }

    /**
     * The parameter shadows the field, so the request uses the page asked for, and the field is
     * written only through this@MainActivity.
     */
    private fun getData(page: Int) {
        val format = "json"
        val numPerPage = 10
        val userId = "YOUR_USER_ID"
        val salt = "YOUR_SALT"
        // Read once, so the digest and the URL carry the same time value; editing a parameter in
        // only one of the two strings makes the hash no longer match the query.
        val time = System.currentTimeMillis()

        // Request signature: digest of the query parameters plus the salt
        val digest = EncryptionUtil.getDigest("format=$format&num_per_page=$numPerPage&page=$page&userid=$userId&time=$time&salt=$salt")

        lifecycleScope.launch {
            val result = RxHttp.get("api/videos?format=$format&num_per_page=$numPerPage&page=$page&userid=$userId&time=$time&hash=$digest")
                .toClass<VideoEntity>()
                .awaitResult {
                   // The block runs only on success. Page 1 replaces both the grid and the banner,
                   // while later pages only append to the grid.
                   if (page == 1){
                       this@MainActivity.page = 1
                       adapter.setNewInstance(it.videos.video)
                       binding.banner.setDatas(it.videos.video)
                       binding.rl.finishRefresh()
                   }else{
                       if (it.videos != null){
                           this@MainActivity.page += 1
                           adapter.addData(it.videos.video)
                       }
                       binding.rl.finishLoadMore()
                   }
                }
            // On failure, each finish call gets false so that the refresh or load-more indicator
            // stops in its failed state.
            if (result.exceptionOrNull() != null){
                if (page == 1){
                    binding.rl.finishRefresh(false)
                }else{
                    binding.rl.finishLoadMore(false)
                }
            }
        }

    }


    companion object {
        /**
         * Posts the span from start to stop that the user was online, for the model's user and
         * tenant. Flag 0: a span that fails is saved under UPLOAD_ONLINE_TIME, for the online
         * plugin's next start; flag 1: a saved span, whose file is removed once sent.
         */
        @JvmStatic
        fun uploadOnlineTime(activity: Activity, context: Context, model: PlaySectionModel, start: Long, stop: Long, flag: Int) {
            // xUtils is initialised with the application on every call, before RequestParams is
            // built.
            x.Ext.init(activity.application)
            // A model of its own: the caller's may be refilled for another user before the post ends.
            val span = PlaySectionModel()
            span.uid = model.uid
            span.tenantId = model.tenantId
            span.onlineStartTime = start
            span.onlineStopTime = stop
            val params = RequestParams("https://api.example/log/online/api")
            params.addQueryStringParameter("uid", span.uid)
            params.addQueryStringParameter("tenant_id", span.tenantId)
            params.addQueryStringParameter("start_time", start.toString())
            params.addQueryStringParameter("end_time", stop.toString())
            // The key joins uid and start time, for example uid "7" and start 1000 give "7_1000".
            Utils.postKeepingFailed(context, params, "${span.uid}_$start", span, Constants.UPLOAD_ONLINE_TIME, flag)
        }
    }

   /**
    * Binds each Video to item_video by showing its image and its title.
    */
   class VideoAdapter(layoutId:Int) :BaseQuickAdapter<Video, BaseViewHolder>(layoutId){
        override fun convert(holder: BaseViewHolder, item: Video) {
            // Load images over https even when the API returns http links
            var image = item.image
            if (image.startsWith("http://")) {
                image = item.image.replace("http://", "https://")
            }
            Glide.with(context).load(image).into(holder.getView<ImageView>(R.id.img))
             holder.setText(R.id.tv_title, item.title)
        }

    }
}
