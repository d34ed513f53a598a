/*
 * Plays one video, read as JSON from the launching intent's "entity" extra, through a
 * DWMediaPlayer drawn onto a TextureView, and lists further videos below it to switch to. The
 * player gets the video id before the texture exists. When the surface becomes available it is
 * attached and prepared, and the prepared listener starts playback and a chronometer that drives
 * the progress bar. The current video sits in a file-level variable that the list adapter also
 * reads to highlight the playing title. The list is fetched page by page with a signed request:
 * refresh loads page 1 and load-more loads the next page.
 */
package com.telvivo.solrolio

import android.graphics.Color
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.SystemClock
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bokecc.sdk.mobile.play.DWMediaPlayer
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.telvivo.solrolio.databinding.AcPlayVideoBinding
import kotlinx.coroutines.launch
import rxhttp.awaitResult
import rxhttp.toClass
import rxhttp.wrapper.param.RxHttp

class PlayVideoActivity : BaseVmVbActivity<AcPlayVideoBinding>() {
    private lateinit var surface: Surface

    /**
     * Created on first use and released in onDestroy.
     */
    private val player by lazy { DWMediaPlayer() }
    /**
     * Last page loaded successfully; only getData changes it.
     */
    var page = 1

    private val userId = "YOUR_USER_ID"

    private val apiKey = "YOUR_API_KEY"

    val adapter: VideoAdapter by lazy {
        VideoAdapter(R.layout.item_play_video)
    }


    override fun onViewCreated(savedInstanceState: Bundle?) {
        entity = Gson().fromJson(intent.getStringExtra("entity"), Video::class.java)
        binding.tvName.text = entity.title
        binding.tvPlayVideo.setOnClickListener {
            binding.llProgressAndFullscreen.visibility = if (isShow) View.GONE else View.VISIBLE
            isShow = !isShow
        }
        // Progress is elapsed chronometer time as a percentage of the duration, e.g. 30000 ms of a
        // 120 s video gives 30000 / 120000 * 100 = 25.
        binding.chronmeter.setOnChronometerTickListener { chronometer ->
            val time = SystemClock.elapsedRealtime() - chronometer.base
            val durationSeconds: Int = entity.duration
            binding.sbPortraitProgress.progress =
                (time.toDouble().div(durationSeconds * 1000) * 100).toInt()
            // Stops ticking once elapsed time passes the full duration, so the bar stops updating.
            if (time > durationSeconds * 1000) {
                chronometer.stop()
            }
        }
        binding.tvPlayVideo.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surfaceTexture: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                // Kept in a field so that switching videos from the list can attach the same
                // surface again.
                surface = Surface(surfaceTexture)

                player.prepareAsync()
                // Each later prepareAsync from a list click also ends here, so this restarts the
                // chronometer from zero and sets the play or pause icon.
                player.setOnPreparedListener {
                    it.start()
                    binding.chronmeter.base = SystemClock.elapsedRealtime()
                    binding.chronmeter.start()
                    binding.ivPlayPause.setImageResource(if (player.isPlaying) R.mipmap.iv_pause else R.mipmap.iv_play)
                }
                player.setSurface(surface)
                player.isAutoPlay = true

            }


            override fun onSurfaceTextureSizeChanged(
                surfaceTexture: SurfaceTexture,
                width: Int,
                height: Int
            ) {

            }

            override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                surface.release()
                // Returning true lets the view release the texture itself once the surface is
                // gone.
                return true
            }

            override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {

            }
        }
        player.drmServerPort = AppHolder.drmServerPort // 设置DRM服务器端口号
        player.setVideoPlayInfo(entity.id, userId, apiKey, null, this)
        AppHolder.drmServer?.reset()
        binding.rv.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        // Refresh always asks for page 1, and load-more asks for the page after the last one that
        // loaded.
        binding.rl.setOnRefreshListener { getData(1) }
        binding.rl.setOnLoadMoreListener { getData(page + 1) }
        getData(1)
        binding.tvPortraitVideoTime.text = Time.formatTimeS(entity.duration)
        binding.ivPlayPause.setImageResource(R.mipmap.iv_play)
        // Captured by the click lambda; holds the milliseconds played up to the last pause.
        var played = 0L
        binding.ivPlayPause.setOnClickListener {
            if (player.isPlaying) {
                player.pause()
                binding.ivPlayPause.setImageResource(R.mipmap.iv_play)
                binding.chronmeter.stop()
                played = SystemClock.elapsedRealtime() - binding.chronmeter.base
            } else {
                player.start()
                binding.ivPlayPause.setImageResource(R.mipmap.iv_pause)
                // The paused span is not played time.
                binding.chronmeter.base = SystemClock.elapsedRealtime() - played
                binding.chronmeter.start()
            }
        }
        adapter.setOnItemClickListener { adapter, _, position ->
            player.resetPlayedAndPausedTime()
            // Updating the shared entity also changes which row the adapter highlights.
            entity = adapter.data[position] as Video
            player.pause()
            player.stop()
            // The player is stopped and reset before it gets the new video info and is prepared
            // again.
            player.reset()
            player.resetPlayedAndPausedTime()
            player.setVideoPlayInfo(entity.id, userId, apiKey, null, this@PlayVideoActivity)
            player.setSurface(surface)
            player.prepareAsync()
            binding.tvPortraitVideoTime.text = Time.formatTimeS(entity.duration)
            binding.chronmeter.stop()
            binding.chronmeter.base = SystemClock.elapsedRealtime()
            binding.tvName.text = entity.title
            // Redraws every row so the highlight color moves to the new title.
            adapter.notifyDataSetChanged()
        }
        binding.imgBack.setOnClickListener {
            finish()
        }
    }

    private fun getData(page: Int) {
        val time = System.currentTimeMillis()
        // The digest covers the query parameters plus salt=apiKey, but only the resulting hash
        // goes into the request, not the key.
        val hash = EncryptionUtil.getDigest(
            "format=json&num_per_page=10&page=$page" +
                    "&userid=$userId&time=$time&salt=$apiKey"
        )
        lifecycleScope.launch {
            val result = RxHttp
                .get("api/videos?format=json&num_per_page=10&page=$page&userid=$userId&time=$time&hash=$hash")
                .toClass<VideoEntity>()
                .awaitResult {
                    // Page 1 replaces the list and resets the counter, and later pages append to
                    // it.
                    if (page == 1) {
                        this@PlayVideoActivity.page = 1
                        adapter.setNewInstance(it.videos.video)
                        binding.rl.finishRefresh()
                    } else {
                        // The counter moves forward only when a page arrived with videos.
                        it.videos?.let { videos ->
                            this@PlayVideoActivity.page++
                            adapter.addData(videos.video)
                        }
                        binding.rl.finishLoadMore()
                    }
                }
            // The success block does not run on failure, so the refresh or load-more indicator is
            // finished here as failed.
            if (result.isFailure) {
                if (page == 1) {
                    binding.rl.finishRefresh(false)
                } else {
                    binding.rl.finishLoadMore(false)
                }
            }
        }
    }

    class VideoAdapter(layoutResId: Int) :
        BaseQuickAdapter<Video, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: Video) {
            var url = ""
            if (item.image.startsWith("http://")) {
                url = item.image.replace("http://", "https://")
            } else {
                url = item.image
            }
            Glide.with(context).load(url).into(holder.getView<ImageView>(R.id.img))
            holder.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_time, Time.formatTimeS(item.duration))
            // Reads the file-level entity because this nested adapter has no reference to the
            // activity, and titles are compared rather than ids.
            if (entity.title == item.title) {
                holder.setTextColor(R.id.tv_title, Color.parseColor("#F9AB10"))
            } else {
                holder.setTextColor(R.id.tv_title, Color.parseColor("#9B9B9B"))
            }

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        player.stop()
        player.release()
    }

    /**
     * Toggled by taps on the video to show or hide the progress and fullscreen bar.
     */
    private var isShow = false
}

/**
 * Set in onViewCreated before the list can bind, and replaced on each list click.
 */
private lateinit var entity: Video
