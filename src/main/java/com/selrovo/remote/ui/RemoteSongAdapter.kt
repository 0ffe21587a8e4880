/*
 * Backs a RecyclerView of browsable songs. setSongs replaces the list, while appendSongs adds a
 * batch to the end and notifies only the inserted range. Each row shows the code, an MTV badge for
 * mp4 or mkv files, the title and the singer. Play and Reserve taps pass the song itself to the
 * constructor callbacks.
 */
package com.selrovo.remote.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selrovo.remote.data.RemoteSong
import com.selrovo.remote.databinding.ItemRemoteSongBinding

class RemoteSongAdapter(
    private val onPlayClick: (RemoteSong) -> Unit,
    private val onReserveClick: (RemoteSong) -> Unit
) : RecyclerView.Adapter<RemoteSongAdapter.SongViewHolder>() {

    private val songs = mutableListOf<RemoteSong>()

    fun setSongs(newSongs: List<RemoteSong>) {
        songs.clear()
        songs.addAll(newSongs)
        notifyDataSetChanged()
    }

    fun appendSongs(moreSongs: List<RemoteSong>) {
        // The old size is read before addAll, so the range starts at the first new index. With 20
        // existing songs and 10 new ones, the call is notifyItemRangeInserted(20, 10).
        val start = songs.size
        songs.addAll(moreSongs)
        notifyItemRangeInserted(start, moreSongs.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SongViewHolder {
        val binding = ItemRemoteSongBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SongViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SongViewHolder, position: Int) {
        holder.bind(songs[position])
    }

    override fun getItemCount(): Int = songs.size

    inner class SongViewHolder(private val binding: ItemRemoteSongBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(song: RemoteSong) {
            binding.tvSongCode.text = song.codeFormatted
            // Both branches are set because holders are recycled, and an MTV row's badge would
            // otherwise remain visible. GONE also keeps non-MTV rows from reserving the badge's
            // space.
            binding.tvMtvBadge.visibility = if (song.isMtv) View.VISIBLE else View.GONE
            binding.tvSongTitle.text = song.title
            // This uses the same singer fallback as the queue rows.
            binding.tvSongSinger.text = if (song.singer.isNotBlank() && song.singer != "Unknown") song.singer else "KARAOKE MASTER"

            // Listeners are reassigned on every bind, so a recycled holder acts on the song it now
            // shows.
            binding.btnItemPlay.setOnClickListener {
                onPlayClick(song)
            }

            binding.btnItemReserve.setOnClickListener {
                onReserveClick(song)
            }
        }
    }
}
