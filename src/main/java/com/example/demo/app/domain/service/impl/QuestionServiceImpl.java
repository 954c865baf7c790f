/*
 * Lists every question by passing the repository's findAll result straight through.
 */
package com.example.demo.app.domain.service.impl;

import com.example.demo.app.domain.service.QuestionService;
import com.example.demo.app.infra.entity.QuestionEntity;
import com.example.demo.app.infra.repository.QuestionRepository;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class QuestionServiceImpl implements QuestionService {
    private final QuestionRepository questionRepository;

    @Override
    public List<QuestionEntity> findAll() {
        // Returns the entities themselves rather than converted models, unlike the other services
        // here.
        return questionRepository.findAll();
    }
}
