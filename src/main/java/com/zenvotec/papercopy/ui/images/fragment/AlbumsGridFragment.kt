/*
 * Shows the albums from the activity-scoped images view model in a three-column grid, and shows an
 * empty-state image when the list is empty. The binding exists only between onCreateView and
 * onDestroyView. The adapter is created lazily on first use, after the fragment is attached to its
 * activity.
 */
package com.zenvotec.papercopy.ui.images.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.databinding.FragmentAlbumsGridBinding
import com.zenvotec.papercopy.ui.images.ImagesGridViewModel
import com.zenvotec.papercopy.ui.images.adapter.AlbumsAdapter
import com.zenvotec.papercopy.util.EdgeDecorator
import com.zenvotec.papercopy.util.toPx

class AlbumsGridFragment : Fragment(R.layout.fragment_albums_grid) {

    private var _binding: FragmentAlbumsGridBinding? = null
    /**
     * Throws if read while no view exists, before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    private val model: ImagesGridViewModel by activityViewModels()

    private val imagesAdapter by lazy {
        AlbumsAdapter(requireActivity(), model)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentAlbumsGridBinding.inflate(layoutInflater)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets the destroyed views be garbage collected.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.list.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.list.itemAnimator = DefaultItemAnimator()
        binding.list.adapter = imagesAdapter
        binding.list.addItemDecoration(EdgeDecorator(0, 100.toPx))

        // Tied to the view lifecycle, so updates stop when the view is destroyed and never reach a
        // null binding.
        model.albums.observe(viewLifecycleOwner) { albums ->
            binding.imageNoImages.isVisible = albums.isEmpty()
            imagesAdapter.submitList(albums)
        }
    }
}
